package com.dorrodor.kds.event;

/*
 * 描述：用于events占位
 */

public class EmptyEvent {
}
