package com.norvolix.feature.repository.model.entity

/**
 * Where a tap lands on the reader page and what it does.
 */
enum class ReadLocationType {
    NORMAL, //正常阅读点击中间加载下/上章并自动消失菜单
    LEFT, //点击左方拿上一页/下一页
    RIGHT, //点击右方拿下一页/上一页
    TOP //点击中间不加载上下章滑动菜单显示/隐藏
}
