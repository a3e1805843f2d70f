/*
 * Holds one registered user as strings: name, mobile number, password, role and date. Getters are
 * provided for the name, number, password and role.
 */
package com.dormelor.salesapp.Models;

public class UserDetailModel {

    /**
     * The tests register roles "admin" and "user". Signing in with "admin" reaches
     * AdminDashboardActivity, and "user" reaches UserDashboardActivity.
     */
    private String unique_id, name, mobile_number, password, userRole, date;

    public UserDetailModel() {
    }

    public UserDetailModel(String unique_id, String name, String mobile_number, String password, String userRole, String date) {
        this.unique_id = unique_id;
        this.name = name;
        this.mobile_number = mobile_number;
        this.password = password;
        this.userRole = userRole;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getPassword() {
        return password;
    }

    public String getUserRole() {
        return userRole;
    }
}
