// Stand-in for the QQ SDK (com.tencent.tauth.IUiListener): the callback of a QQ request such as
// Tencent.shareToQQ (MyCollectionActivity's listener).
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
