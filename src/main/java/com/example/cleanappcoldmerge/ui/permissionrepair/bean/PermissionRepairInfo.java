/*
 * Plain mutable holder whose public fields the repair adapter reads directly; unset fields keep
 * Java's zero or null.
 */
package com.example.cleanappcoldmerge.ui.permissionrepair.bean;

/**
 * One row of the permission repair list. status is 1 while the permission is off and 2 once it
 * is on.
 */
public class PermissionRepairInfo {
    public int permissionId;
    public String title;
    public String desc;
    public int iconRes;
    public int status;
}
