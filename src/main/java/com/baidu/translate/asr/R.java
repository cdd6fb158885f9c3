package com.baidu.translate.asr;

public final class R {

    private R() {
    }
}
