package org.jaltavia.engine.model.config;

/**
 * Audio capture settings; sampleRate is in kHz (16 = speech, 48 = default quality).
 */
public class AudioConfig {
    public int sampleRate = 48;
}
