package com.teltavio.jysgd.about_cocos.pager.initialize

/** The Baidu channel's start-up; its lock callback (BaiduInitCheckLock1) only holds it. */
class BaiduInit
