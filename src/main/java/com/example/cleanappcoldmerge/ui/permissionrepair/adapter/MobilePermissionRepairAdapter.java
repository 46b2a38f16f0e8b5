/*
 * Binds each PermissionRepairInfo to one item_permission_repair row: the icon, title and
 * description, plus either the fix label or the done label, chosen by status.
 */
package com.example.cleanappcoldmerge.ui.permissionrepair.adapter;

import com.base.BaseQuickAdapter;
import com.base.BaseViewHolder;
import com.example.cleanappcoldmerge.R;
import com.example.cleanappcoldmerge.ui.permissionrepair.bean.PermissionRepairInfo;

import java.util.List;

/**
 * Rows of permissions to repair. The "修复" label is not clickable itself, so a tap anywhere on a
 * row reaches the item click listener.
 */
public class MobilePermissionRepairAdapter extends BaseQuickAdapter<PermissionRepairInfo, BaseViewHolder> {

    public MobilePermissionRepairAdapter(List<PermissionRepairInfo> data) {
        super(R.layout.item_permission_repair, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PermissionRepairInfo item) {
        helper.setImageResource(R.id.iv_perm_repair_icon, item.iconRes);
        helper.setText(R.id.tv_perm_repair_title, item.title);
        helper.setText(R.id.tv_perm_repair_desc, item.desc);
        // Status 1 shows only the fix label and status 2 only the done label; any other value,
        // including the default 0, shows neither.
        helper.setVisible(R.id.tv_perm_repair_fix, item.status == 1);
        helper.setVisible(R.id.tv_perm_repair_done, item.status == 2);
    }
}
