/*
 * Binds and unbinds a push account and tags through the Alibaba Cloud Push SDK's CloudPushService,
 * held by a lazily created single instance. setAcountAndTags binds the account and then the tags;
 * clearAccountAndTags unbinds the tags and then the account. The SDK calls are issued one after
 * another without waiting. Their outcomes reach only the callbacks, which log and return nothing
 * to the caller, so a failed bind or unbind shows up only in the log.
 */
package com.symenex.technical.road.model.receiver;

import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

public class TagAliasOperatorHelper
{

    private static final String TAG = "Ali-TagAliasHelper";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static TagAliasOperatorHelper mInstance;

    private CloudPushService mPushService;

    private TagAliasOperatorHelper()
    {
        // Fetched once when the instance is built, so the push SDK has to be initialised before
        // the first getInstance call.
        mPushService = PushServiceFactory.getCloudPushService();
    }

    public static TagAliasOperatorHelper getInstance()
    {
        // Double-checked creation: the first null test skips the lock once the instance exists,
        // and the second test inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (mInstance == null)
        {
            synchronized (TagAliasOperatorHelper.class)
            {
                if (mInstance == null)
                {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    public void setAcountAndTags(String phone, String[] tags)
    {
        mPushService.bindAccount(phone, new CommonCallback()
        {
            @Override
            public void onSuccess(String msg)
            {
                Log.i(TAG, "bind account " + phone + " success:" + msg + " \n");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage)
            {
                Log.i(TAG, "bind account " + phone + " failed. errorCode:" + errorCode + " errorMsg:" + errorMessage);
            }
        });
        // The tag bind is sent right after the account bind without waiting for its callback.
        // Target type 1 and a null third argument are repeated in unbindTag, so unbinding matches
        // this binding.
        mPushService.bindTag(1, tags, null, new CommonCallback()
        {
            @Override
            public void onSuccess(String s)
            {
                // Both callbacks read tags[0], so tags needs at least one element. An empty array
                // throws inside the callback.
                Log.i(TAG, "bind tag " + tags[0] + " success\n");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage)
            {
                Log.e(TAG, "bind tag " + tags[0] + " failed." + "errorCode: " + errorCode + ", errorMsg:" + errorMessage + "\n");
            }
        });
    }

    public void clearAccountAndTags(String phone, String[] tags)
    {

        // Uses the same target type 1 and null third argument as bindTag. Like binding, the
        // callbacks read tags[0].
        mPushService.unbindTag(1, tags, null, new CommonCallback()
        {
            @Override
            public void onSuccess(String s)
            {
                Log.i(TAG, "unbind tag " + tags[0] + " success\n");
            }
            @Override
            public void onFailed(String errorCode, String errorMessage)
            {
                Log.e(TAG, "unbind tag " + tags[0] + " failed." + "errorCode: " + errorCode + ", errorMsg:" + errorMessage + "\n");
            }
        });
        // unbindAccount takes no account argument, so the phone parameter is not used for this
        // step.
        mPushService.unbindAccount(new CommonCallback()
        {

            @Override
            public void onSuccess(String s)
            {
                Log.i(TAG, "unbind account success\n");
            }
            @Override
            public void onFailed(String errorCode, String errorMessage)
            {
                Log.e(TAG, "bind account failed." + "errorCode: " + errorCode + ", errorMsg:" + errorMessage + "\n");
            }
        });

    }
}
