/*
 * Looks up the share layout's views once, at inflation, and keeps them as fields so callers avoid
 * repeated findViewById. If an id is missing from the layout, its field is null.
 */
package com.teltavio.jysgd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavio.jysgd.R;

/** View binding of layout_share.xml. */
public final class LayoutShareBinding {
    private final View rootView;
    public final TextView tvInviteCode;
    public final ImageView ivAvatar;
    public final TextView tvNickname;
    public final ImageView ivQrCode;
    public final TextView tvAmount;
    public final LinearLayout llAmountDigits;

    private LayoutShareBinding(View rootView) {
        this.rootView = rootView;
        tvInviteCode = rootView.findViewById(R.id.tv_invite_code);
        ivAvatar = rootView.findViewById(R.id.iv_avatar);
        tvNickname = rootView.findViewById(R.id.tv_nickname);
        ivQrCode = rootView.findViewById(R.id.iv_qr_code);
        tvAmount = rootView.findViewById(R.id.tv_amount);
        llAmountDigits = rootView.findViewById(R.id.ll_amount_digits);
    }

    public View getRoot() {
        return rootView;
    }

    public static LayoutShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root layout params from parent but adds it
        // only below. Parent may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.layout_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LayoutShareBinding(root);
    }
}
