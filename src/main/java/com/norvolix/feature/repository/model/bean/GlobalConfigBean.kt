/*
 * Serializable wrapper whose single nullable field holds a GlobalConfig.
 */
package com.norvolix.feature.repository.model.bean

import java.io.Serializable

class GlobalConfigBean : Serializable{
    var globalConfig: GlobalConfig? = null
}
