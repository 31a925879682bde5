package com.valdetix.mcd.vo.base;

/**
 * 列表条目的公共父类 (order list rows). It declares no fields, so it adds nothing to the JSON
 * of its subclasses.
 */
public class BaseItemVo {
}
