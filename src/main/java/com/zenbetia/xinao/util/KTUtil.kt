package com.zenbetia.xinao.util

/**
 * 取 text 中最后一个 start 与其后第一个 end 之间的内容，例如 ("张三（施工队）", "（", "）") 得 "施工队"。
 * 没有 start 或其后没有 end 时返回空串。
 */
fun getLastContentByReg(text: String?, start: String, end: String): String {
    if (text == null) return ""
    val from = text.lastIndexOf(start)
    if (from < 0) return ""
    val to = text.indexOf(end, from + start.length)
    if (to < 0) return ""
    return text.substring(from + start.length, to)
}
