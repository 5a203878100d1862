package com.dorrodor.kds.mvp;

/*
 * 描述：每个model都需要实现的基类
 */

public interface BaseModel {
}
