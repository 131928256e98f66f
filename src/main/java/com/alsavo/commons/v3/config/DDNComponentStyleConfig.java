package com.alsavo.commons.v3.config;

/** 组件通用样式 (子模块样式的父类) */
public class DDNComponentStyleConfig extends DDComponentStyleBase {
}
