/*
 * A login whose null platform makes every request a silent no-op.
 */
package com.elvedor.android.lib_share.login

import cn.sharesdk.framework.Platform

class EmptyLogin: AuthorizeAction() {

    override val platform: Platform?
        get() = null

}
