/*
 * Turns a finished task into an AuthStatus code, wrapped by OperationResource.from and pushed into
 * the presenter's operationState; the token fixed at construction decides the success code.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.text.TextUtils;

public class LoginResultCallback implements TaskCompleteListener<Object> {
    public final String token;
    public final AuthHandler presenter;

    public LoginResultCallback(AuthHandler presenter, String token) {
        this.presenter = presenter;
        this.token = token;
    }

    // Reports status 10 when a token is present, 9 when it is missing, 7 when the task failed.
    @Override
    public void onComplete(TaskResult<Object> task) {
        if (task.isSuccessful()) {
            // TextUtils.isEmpty treats both null and an empty string as missing, so either gives
            // status 9 after a successful task.
            if (!TextUtils.isEmpty(token)) {
                presenter.operationState.update(OperationResource.from(new AuthStatus(10)));
                return;
            }
            presenter.operationState.update(OperationResource.from(new AuthStatus(9)));
        } else {
            presenter.operationState.update(OperationResource.from(new AuthStatus(7)));
        }
    }
}
