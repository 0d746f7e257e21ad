// Stand-in for the Tanx ad SDK (not rebuilt): dark-mode settings, type only.
package com.alimm.tanx.core.config;

public class SettingConfig {
}
