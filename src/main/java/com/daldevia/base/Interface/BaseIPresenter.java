package com.daldevia.base.Interface;

/**
 * 所有 presenter 接口的父接口
 */
public interface BaseIPresenter {
}
