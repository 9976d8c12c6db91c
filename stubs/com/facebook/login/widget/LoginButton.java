// Stand-in for Facebook Login (facebook-login): the login button. A tap calls the app's own click
// listener, if any, then logs in through LoginManager and reports to the registered callback.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    private OnClickListener external;
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Facebook");
        super.setOnClickListener(this::performLogin);
    }

    private void performLogin(View view) {
        if (external != null) {
            external.onClick(view);
        }
        LoginManager.getInstance().logIn(callback);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        external = listener;
    }

    public void setFragment(Fragment fragment) {
    }

    public void setPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }
}
