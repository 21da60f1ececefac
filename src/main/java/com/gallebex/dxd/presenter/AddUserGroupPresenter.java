/*
 * Sends a group id, a group name and a list of user ids to the backend's addUserGroup.
 */
package com.gallebex.dxd.presenter;

import android.text.TextUtils;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Adds users to a chat group.
 */
public class AddUserGroupPresenter extends BasePresenter {

    public AddUserGroupPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void addUserGroup(String groupId, String groupName, String[] userIds) {
        // The ids are joined with commas, so {"7","9"} is sent as "7,9" and an empty array as "".
        request(api().addUserGroup(params("group_id", groupId, "group_name", groupName,
                "user_ids", TextUtils.join(",", userIds))));
    }
}
