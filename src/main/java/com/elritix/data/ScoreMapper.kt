/*
 * Copies the score flag, target and time, and rebuilds the nested score info's three ratings into
 * an app ScoreInfo.
 */
package com.elritix.data

import app.model.Score
import app.model.ScoreInfo
import com.elritix.data.network.model.ScoreModel

internal object ScoreMapper : (ScoreModel) -> Score {
    override fun invoke(p1: ScoreModel): Score {
        return Score(
            p1.isScore,
            p1.target,
            p1.time,
            ScoreInfo(p1.scoreInfo.translationQuality, p1.scoreInfo.storyDevelopment, p1.scoreInfo.storyTheme)
        )
    }
}
