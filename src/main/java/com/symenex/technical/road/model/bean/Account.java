package com.symenex.technical.road.model.bean;

import java.util.List;

/**
 * 月度账单: one month's orders, income, mileage, expenses by kind and the three comment counters.
 * Built by hand in MonthlyAccountFrg; commentInfoList holds Timeliness, Service and Safe in that order.
 */
public class Account {
    private int orders;//订单数
    private double income;//收入
    private double mileage;//里程
    private double road_bridge;//路桥费
    private double oil;//油费
    private double repair;//维修费
    private double parking;//停车费
    private double meal;//餐费
    private double other;//其它费用
    private List<CommentInfo> commentInfoList;//评价

    public Account() {
    }

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public double getRoad_bridge() {
        return road_bridge;
    }

    public void setRoad_bridge(double road_bridge) {
        this.road_bridge = road_bridge;
    }

    public double getOil() {
        return oil;
    }

    public void setOil(double oil) {
        this.oil = oil;
    }

    public double getRepair() {
        return repair;
    }

    public void setRepair(double repair) {
        this.repair = repair;
    }

    public double getParking() {
        return parking;
    }

    public void setParking(double parking) {
        this.parking = parking;
    }

    public double getMeal() {
        return meal;
    }

    public void setMeal(double meal) {
        this.meal = meal;
    }

    public double getOther() {
        return other;
    }

    public void setOther(double other) {
        this.other = other;
    }

    public List<CommentInfo> getCommentInfoList() {
        return commentInfoList;
    }

    public void setCommentInfoList(List<CommentInfo> commentInfoList) {
        this.commentInfoList = commentInfoList;
    }
}
