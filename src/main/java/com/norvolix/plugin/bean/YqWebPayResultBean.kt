/*
 * Holds a single integer payStatus that stays 0 until it is assigned.
 */
package com.norvolix.plugin.bean

class YqWebPayResultBean {
    var payStatus = 0
}
