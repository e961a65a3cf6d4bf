/*
 * Picks a display nickname for the Alibaba HA adapter from the stored user record and saves it
 * back under aliNickName; the employee name wins over the phone, and an empty string is used when
 * neither is stored.
 */
package com.symenex.technical.core.utils;

import com.alibaba.ha.adapter.AliHaAdapter;
import com.symenex.technical.core.db.SPHelper;

public class AliMobileUtils {

    public static void updateAliNickName() {
        String phone = SPHelper.getString("symenex_user", "phone");
        String yg_name = SPHelper.getString("symenex_user", "empName");
        String nickname;
        if (yg_name != null) {
            nickname = yg_name;
        } else if (phone != null) {
            nickname = phone;
        } else {
            nickname = "";
        }

        AliHaAdapter.getInstance().updateUserNick(nickname);
        SPHelper.save("symenex_user", "aliNickName", nickname);
    }


}
