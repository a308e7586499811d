package com.briterel.nchechem.fragment;

import com.briterel.nchechem.myhelper.LoginHelper;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.LoginVipInfoBean;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * Chat screen of ChatActivity. Every outgoing message carries our own avatar and nickname
 * ("avatar", "nickname") and the partner's ("to_avatar", "to_nickname", from the
 * user_head_pic / user_nickname arguments), which is what ImMessageAdapter shows in the chat
 * list.
 */
public class MyChatFragment extends EaseChatFragment {

    public MyChatFragment() {
    }

    @Override
    protected void onSetMessageAttributes(EMMessage message) {
        LoginVipInfoBean.DataBean user = LoginHelper.getUserInfo();
        if (user != null) {
            // The name prefers qymc and falls back to sjh, as in the drawer header.
            String nickname = !SomeUtil.isStrNormal(user.getQymc()) ? user.getQymc() : user.getSjh();
            putAttribute(message, "nickname", nickname);
            if (user.getYhtx() != null) {
                putAttribute(message, "avatar", user.getYhtx().getPicydz());
            }
        }
        if (fragmentArgs != null) {
            putAttribute(message, "to_nickname", fragmentArgs.getString("user_nickname"));
            putAttribute(message, "to_avatar", fragmentArgs.getString("user_head_pic"));
        }
    }

    /**
     * Leaves a missing value out, so readers fall back to their default.
     */
    private void putAttribute(EMMessage message, String key, String value) {
        if (!SomeUtil.isStrNormal(value)) {
            message.setAttribute(key, value);
        }
    }
}
