package com.sellalio.owner.view;

/**
 * 动画界面
 */

public interface ISplashView {
}
