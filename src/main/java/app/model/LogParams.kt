package app.model

/**
 * Parameters lack val, so none of them are readable after construction.
 */
class LogParams(
    desc: String, //出错描述
    msg: String,  //错误信息
    page: String  //页面名称
)
