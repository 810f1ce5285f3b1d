// Part of the plain sign-in stand-in for the QQ SDK (com.tencent.tauth), which no registry serves.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();

    void onWarning(int code);
}
