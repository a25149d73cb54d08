/*
 * Supplies three face items, happy, neutral and sad, as the rating choices and lays them out on a
 * 3-span grid so they sit in one row. Their ids run from "3" down to "1" in display order. Their
 * image and text are resource references that the face delegate resolves against a context when
 * each item is bound.
 */
package com.privovik.surveys.steps.generators

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.privovik.features.surveys.R
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.decoration.gap.LeftGap
import com.privovik.squireui.list.decoration.gap.RightGap
import com.privovik.squireui.list.decoration.gap.TopGap
import com.privovik.surveys.steps.FaceItem
import com.privovik.surveys.steps.RatingButtonStrategy

internal class ThreeFacesStrategy : RatingButtonStrategy {
    override fun buildButtons(): List<Any> {
        // All three items share this one decoration list, so every face gets the same extra-large
        // top gap and medium side gaps.
        val gaps = listOf(
            TopGap.xxxLargeGap,
            LeftGap.mediumGap,
            RightGap.mediumGap,
        )
        return listOf(
            FaceItem(
                id = "3",
                faceImage = Image.ResImage(R.drawable.ic_happy_face_v3),
                descriptionText = Text.ResText(R.string.happy),
                decorations = gaps,
            ),
            FaceItem(
                id = "2",
                faceImage = Image.ResImage(R.drawable.ic_neutral_face_v3),
                descriptionText = Text.ResText(R.string.neutral),
                decorations = gaps,
            ),
            FaceItem(
                id = "1",
                faceImage = Image.ResImage(R.drawable.ic_sad_face_v3),
                descriptionText = Text.ResText(R.string.sad),
                decorations = gaps,
            ),
        )
    }

    override fun getLayoutManager(c: Context): GridLayoutManager {
        return GridLayoutManager(c, 3)
    }
}
