package com.dorrodor.kds.base;

import java.io.Serializable;

/*
 * 描述：序列化基类
 */

public class BaseSerializable implements Serializable {
}
