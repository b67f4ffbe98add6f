package com.example.mellerel_unity3d;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
