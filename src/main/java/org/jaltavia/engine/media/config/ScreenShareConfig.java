package org.jaltavia.engine.media.config;

/**
 * The engine interface's name for {@link org.jaltavia.engine.model.config.ScreenShareConfig}: the same settings.
 */
public class ScreenShareConfig extends org.jaltavia.engine.model.config.ScreenShareConfig {
}
