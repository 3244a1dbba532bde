/*
 * Holds one flag that is false by default, and is Serializable so it can pass through Java
 * serialization.
 */
package com.norvolix.plugin.bean

import java.io.Serializable

class YqNotifyValBean : Serializable {
    var canConsume = false
}
