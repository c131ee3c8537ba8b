/*
 * Forwards beauty and whitening levels to whichever native beauty manager the bound engine
 * supplies, keeping both levels in fields so values set before binding are pushed when bindEngine
 * runs. Setters clamp levels to 0..1; the TRTC path turns them into integer steps while the BRTC
 * path passes the floats and switches beauty on whenever either level is above zero. engineType
 * starts as BRTC until an engine is bound.
 */
package org.jaltavia.engine;

import com.tencent.liteav.beauty.TXBeautyManager;

import org.boom.webrtc.sdk.BoomBeautyManager;
import org.jaltavia.engine.common.EngineConstants.EngineType;
import org.jaltavia.core.BaseEngine;
import org.jaltavia.engine.core.trtc.TrtcEngine;
import org.jaltavia.sdk.adapter.boomcore.BoomEngineAdapter;

public class BeautyManagerImpl implements BeautyManager {
    private static final String TAG = "BRTCBeautyManagerImpl";
    private EngineType             engineType         = EngineType.BRTC;
    private TXBeautyManager txBeautyManager;
    private BoomBeautyManager      boomBeautyManager;

    private boolean                beautyEnabled      = false;
    private float                  beautyLevel        = 0.0f;
    private float                  whitenessLevel     = 0.0f;

    /**
     * Beauty counts as on while either level is positive, so lowering one level to 0 keeps the
     * filter on while the other stays above 0.
     */
    private void updateBeautyEnabled() {
        beautyEnabled = beautyLevel > 0 || whitenessLevel > 0;
        if (boomBeautyManager != null) {
            boomBeautyManager.enableBeauty(beautyEnabled);
        }
    }

    private void applyBeautyParams() {
        if (txBeautyManager != null) {
            txBeautyManager.setBeautyStyle(1);
            // Scales by 10 and truncates, and sends 0 for both levels when neither is positive.
            txBeautyManager.setBeautyLevel(beautyEnabled ? (int) (beautyLevel * 10) : 0);
            txBeautyManager.setWhitenessLevel(beautyEnabled ? (int) (whitenessLevel * 10) : 0);
        }

        if (boomBeautyManager != null) {
            boomBeautyManager.enableBeauty(beautyEnabled);
            boomBeautyManager.setBeautyLevel(beautyLevel);
            boomBeautyManager.setWhitenessLevel(whitenessLevel);
        }

    }


    public void bindEngine(BaseEngine engine) {
        if (engine instanceof TrtcEngine) {
            engineType = EngineType.TRTC;
            txBeautyManager = ((TrtcEngine) engine).getBeautyManager();
        } else if (engine instanceof BoomEngineAdapter) {
            engineType = EngineType.BRTC;
            boomBeautyManager = ((BoomEngineAdapter) engine).getBoomBeautyManager();
        }
        // Recomputed here because the TRTC setter paths never update beautyEnabled, and
        // applyBeautyParams reads it.
        beautyEnabled = beautyLevel > 0 || whitenessLevel > 0;
        applyBeautyParams();
    }

    @Override
    public void setBeautyLevel(float beautyLevel) {
        this.beautyLevel = Math.min(1, Math.max(0, beautyLevel));
        if (engineType == EngineType.TRTC && txBeautyManager != null) {
            // TRTC path caps at 0.9 before scaling: 0.95 becomes 0.9 and sends 9, while 0.37 sends
            // 3 after truncation.
            this.beautyLevel = Math.min(0.9f, this.beautyLevel);
            txBeautyManager.setBeautyLevel((int) (this.beautyLevel * 10));
        } else if (engineType == EngineType.BRTC && boomBeautyManager != null) {
            updateBeautyEnabled();
            boomBeautyManager.setBeautyLevel(this.beautyLevel);
        }
    }

    @Override
    public void setWhitenessLevel(float whitenessLevel) {
        this.whitenessLevel = Math.min(1, Math.max(0, whitenessLevel));
        if (engineType == EngineType.TRTC && txBeautyManager != null) {
            this.whitenessLevel = Math.min(0.9f, this.whitenessLevel);
            txBeautyManager.setWhitenessLevel((int) (this.whitenessLevel * 10));
        }  else if (engineType == EngineType.BRTC && boomBeautyManager != null) {
            updateBeautyEnabled();
            boomBeautyManager.setWhitenessLevel(this.whitenessLevel);
        }
    }
}
