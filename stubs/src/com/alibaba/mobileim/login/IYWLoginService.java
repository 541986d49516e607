// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.login.IYWLoginService): IM login and logout.
package com.alibaba.mobileim.login;

import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {
    /** The IM service cannot be reached: the callback hears an error. */
    void login(YWLoginParam param, IWxCallback callback);

    /** Nobody is logged in to IM, so logout is done at once. */
    void logout(IWxCallback callback);
}
