package com.mellerel.openapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * FileName: MelleRelActivity
 * Profile: MelleRelActivity提供游戏Activity中用于调用各生命周期的方法
 */

public class MelleRelActivity extends Activity {

    /**
     * 调用游戏被暂停时的方法（如：被另外一个Activity入栈遮挡的时候等）
     */
    @Override
    protected void onPause() {
        // MelleRelActivity has no GameData, so it passes null. The SDK is notified before the
        // framework's own pause.
        MelleRelOpenApi.getInstance().onPauseGame(null);
        super.onPause();
    }

    /**
     * 调用游戏暂停后重新返回时的方法
     */
    @Override
    protected void onResume() {
        MelleRelOpenApi.getInstance().onResumeGame(null);
        super.onResume();
    }
    
    /**
     * 调用游戏停止的方法（如：游戏退出到后台运行等）
     */
    @Override
    protected void onStop() {
        // The SDK hears about the stop before super.onStop runs, and again with null GameData.
        MelleRelOpenApi.getInstance().onStopGame(null);
        super.onStop();
    }

    /**
     * 调用游戏开始的方法（如：退到后台后，游戏被唤醒等）
     */
    @Override
    protected void onStart() {
        MelleRelOpenApi.getInstance().onStartGame(null);
        super.onStart();
    }

    /**
     * 调用游戏页面返回结果的方法
     *
     * @param requestCode 识别页面标志
     * @param resultCode  页面执行结果标识
     * @param data        向游戏返回的Intent数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK sees every result first, including results for requests the game started itself.
        MelleRelOpenApi.getInstance().onActivityResult(requestCode, resultCode, data, null);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 调用游戏保存数据的方法
     *
     * @param outState 需要保存的数据的Bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The SDK adds its entries to outState before super saves view state into the same Bundle.
        MelleRelOpenApi.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * 调用游戏配置发生改变时的方法，例如：屏幕旋转
     *
     * @param newConfig 新的配置属性的Configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        MelleRelOpenApi.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 调用游戏的栈顶的Activity接收新的Intent
     *
     * @param intent 新的Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        MelleRelOpenApi.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * 调用游戏被销毁时的方法
     */
    @Override
    protected void onDestroy() {
        // The SDK is torn down before the Activity's own onDestroy runs.
        MelleRelOpenApi.getInstance().onDestroy();
        super.onDestroy();
    }

}
