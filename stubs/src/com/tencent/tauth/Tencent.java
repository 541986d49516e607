// Stand-in for the Tencent (QQ) open SDK (com.tencent.tauth.Tencent). The callers only hold an
// unset field of this type; QQ cannot be reached, so there is nothing to offer.
package com.tencent.tauth;

public final class Tencent {
    private Tencent() {
    }
}
