package com.calvevia.thirdmodule.yuyin;

/**
 * The game's listener for voice-chat events, taken only by the deprecated initRtcListen.
 */
public interface VoiceCallback {
}
