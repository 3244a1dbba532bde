package app.settings

/**
 * 控件状态管理
 */
class ViewFlags(

    // 是否可用
    var enabled: Boolean = true,

    // 是否可见
    var visible: Boolean = true,

    // 是否可点击
    var clickable: Boolean = true

)
