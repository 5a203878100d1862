package com.dorrodor.kds.mvp;

/*
 * 描述：用于没有业务场景的model
 */

public class DefaultModel implements BaseModel {
}
