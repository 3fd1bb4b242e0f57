/*
 * Draws four compact dashboard charts on Compose Canvases: a 270-degree gauge with a needle, a
 * smoothed line chart with a gradient fill, a bar chart and a donut ring. Each composable takes
 * plain values, scales them inside its draw block against the canvas size in pixels, and paints
 * with the theme colors primary, secondary and primaryVariant plus MaterialTheme's onSurface. The
 * line and bar charts place a Row of labels under the canvas with SpaceBetween, so labels align
 * with points or bars only by being spread evenly, not by computed positions. No state is kept:
 * each draw recomputes all geometry from the current arguments.
 */
package com.example.aldaxsfa.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.aldaxsfa.theme.primary
import com.example.aldaxsfa.theme.primaryVariant
import com.example.aldaxsfa.theme.secondary
import kotlin.math.cos
import kotlin.math.sin

/**
 * Percentage is a fraction, so 0.5 fills half the arc and reads 50%; it is used without clamping,
 * so both the sweep and the label scale straight from it.
 */
@Composable
fun ExecutiveGaugeChart(
    percentage: Float,
    title: String,
    modifier: Modifier = Modifier
) {
    // Fixed at 110dp; the label Column below is centered over the canvas by the Box's alignment.
    Box(modifier = modifier.size(110.dp), contentAlignment = Alignment.Center) {
        val textColor = MaterialTheme.colorScheme.onSurface
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Compose angles run clockwise from three o'clock, so starting at 135 and sweeping 270
            // runs from lower left over the top to 45 at lower right, leaving the gap at the
            // bottom.
            val startAngle = 135f
            val sweepAngle = 270f
            val center = Offset(size.width / 2f, size.height / 2f)
            // Inset by 8dp, the stroke width, because a stroke is centered on the arc path and
            // would otherwise be clipped at the canvas edge.
            val radius = (size.minDimension / 2f) - 8.dp.toPx()

            // Draw Track / Background Arc
            drawArc(
                color = textColor.copy(alpha = 0.08f),
                startAngle = startAngle,
                sweepAngle = sweepAngle,
                useCenter = false,
                topLeft = Offset(center.x - radius, center.y - radius),
                size = Size(radius * 2, radius * 2),
                style = Stroke(width = 8.dp.toPx(), cap = StrokeCap.Round)
            )

            // Draw Filled percentage Arc
            val filledSweep = sweepAngle * percentage
            // Drawn after the track so it paints over it, with a left-to-right gradient from
            // secondary to primary.
            drawArc(
                brush = Brush.horizontalGradient(
                    colors = listOf(secondary, primary)
                ),
                startAngle = startAngle,
                sweepAngle = filledSweep,
                useCenter = false,
                topLeft = Offset(center.x - radius, center.y - radius),
                size = Size(radius * 2, radius * 2),
                style = Stroke(width = 8.dp.toPx(), cap = StrokeCap.Round)
            )

            // Draw Pointer / Needle
            val needleAngleRad = Math.toRadians((startAngle + filledSweep).toDouble())
            // The needle points at the end of the filled arc; for percentage 0.5 the angle is 135
            // + 135 = 270 degrees, where cos is 0 and sin is -1, so the tip sits straight above
            // the center because y grows downward.
            val needleLength = radius * 0.75f
            val needleEndX = (center.x + needleLength * cos(needleAngleRad)).toFloat()
            val needleEndY = (center.y + needleLength * sin(needleAngleRad)).toFloat()

            drawLine(
                color = primary,
                start = center,
                end = Offset(needleEndX, needleEndY),
                strokeWidth = 2.dp.toPx(),
                cap = StrokeCap.Round
            )

            // Draw center anchor
            drawCircle(color = textColor, radius = 4.dp.toPx(), center = center)
        }

        // Central label
        Column(
            modifier = Modifier.padding(top = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // toInt truncates, so 0.678 shows as 67%.
            Text(
                text = "${(percentage * 100).toInt()}%",
                color = textColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Black
            )
            Text(
                text = title,
                color = textColor.copy(alpha = 0.5f),
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Values are plotted from zero up to the series maximum; labelList is drawn separately and need
 * not match dataPoints in count.
 */
@Composable
fun ExecutiveLineChart(
    dataPoints: List<Float>,
    labelList: List<String>,
    modifier: Modifier = Modifier
) {
    val axisColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)
    val textPaintColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)

    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        Canvas(modifier = Modifier.fillMaxWidth().height(90.dp)) {
            // Returning on an empty list also keeps the later first() and last() calls from
            // throwing.
            if (dataPoints.isEmpty()) return@Canvas
            val paddingPx = 12.dp.toPx()
            val drawWidth = size.width - paddingPx * 2
            val drawHeight = size.height - paddingPx * 2

            // The maximum is floored at 1 so an all-zero series does not divide by zero; for [0.2,
            // 0.5] the top of the scale is 1 and the highest point sits at mid-height.
            val maxVal = dataPoints.maxOrNull()?.coerceAtLeast(1f) ?: 1f
            val minVal = 0f
            val valueRange = maxVal - minVal

            // With one point the divisor becomes 1 instead of 0 and the point sits at the left
            // padding; five points over a 280px draw width give a 70px step.
            val stepX = drawWidth / (dataPoints.size - 1).coerceAtLeast(1)

            val calculatedPoints = dataPoints.mapIndexed { index, value ->
                val x = paddingPx + index * stepX
                val normalizedY = (value - minVal) / valueRange
                // Canvas y grows downward, so 1 - normalizedY flips the scale: the maximum lands
                // on the top padding and zero on the bottom padding.
                val y = paddingPx + drawHeight * (1f - normalizedY)
                Offset(x, y)
            }

            // 1. Draw horizontal grid background lines (minimal)
            for (i in 0..3) {
                // i from 0 to 3 gives four lines that split the plot height into thirds, top and
                // bottom edges included.
                val yLine = paddingPx + (drawHeight / 3) * i
                drawLine(
                    color = axisColor,
                    start = Offset(paddingPx, yLine),
                    end = Offset(size.width - paddingPx, yLine),
                    strokeWidth = 0.75.dp.toPx()
                )
            }

            // 2. Draw Cubic Curve Path
            val path = Path()
            if (calculatedPoints.isNotEmpty()) {
                path.moveTo(calculatedPoints.first().x, calculatedPoints.first().y)
                for (i in 1 until calculatedPoints.size) {
                    val prev = calculatedPoints[i - 1]
                    val curr = calculatedPoints[i]
                    // Both control points sit at the horizontal midpoint, one at the previous
                    // height and one at the current, so each segment is flat at its data points
                    // and, by the Bezier hull property, never rises or dips beyond its two
                    // endpoints.
                    val midX = prev.x + (curr.x - prev.x) / 2f
                    path.cubicTo(midX, prev.y, midX, curr.y, curr.x, curr.y)
                }
            }

            // 3. Fill area under curve with Linear Brush
            val filledPath = Path().apply {
                // The curve is copied, then dropped to the baseline under the last point, run back
                // under the first point and closed, forming the area below the line.
                addPath(path)
                lineTo(calculatedPoints.last().x, size.height - paddingPx)
                lineTo(calculatedPoints.first().x, size.height - paddingPx)
                close()
            }
            // The fill is painted before the stroke so the line stays on top; its gradient starts
            // at the highest point, the smallest y, and fades to transparent at the baseline.
            drawPath(
                path = filledPath,
                brush = Brush.verticalGradient(
                    colors = listOf(primary.copy(alpha = 0.2f), Color.Transparent),
                    startY = calculatedPoints.minOfOrNull { it.y } ?: 0f,
                    endY = size.height - paddingPx
                )
            )

            // 4. Draw main Neon Stroke Line
            drawPath(
                path = path,
                color = primary,
                style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round)
            )

            // 5. Draw Data Points (Glow Nodes)
            calculatedPoints.forEach { point ->
                drawCircle(
                    color = primary,
                    radius = 3.dp.toPx(),
                    center = point
                )
                // The smaller white dot drawn over the primary one leaves a colored ring, so the
                // order of these two calls matters.
                drawCircle(
                    color = Color.White,
                    radius = 1.5.dp.toPx(),
                    center = point
                )
            }
        }

        // Labels row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 4.dp, end = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Labels are spread edge to edge by SpaceBetween, not positioned at point x values.
            labelList.forEach { label ->
                Text(
                    text = label,
                    color = textPaintColor,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * Bars are scaled from zero to the largest value and share the width equally after fixed 14dp
 * gaps.
 */
@Composable
fun ExecutiveBarChart(
    dataPoints: List<Float>,
    labelList: List<String>,
    modifier: Modifier = Modifier
) {
    val axisColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)
    val textColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)

    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        Canvas(modifier = Modifier.fillMaxWidth().height(90.dp)) {
            if (dataPoints.isEmpty()) return@Canvas
            val paddingPx = 10.dp.toPx()
            val drawWidth = size.width - paddingPx * 2
            val drawHeight = size.height - paddingPx * 2
            // Same floor of 1 as the line chart, so values below 1 give bars shorter than full
            // height.
            val maxVal = dataPoints.maxOrNull()?.coerceAtLeast(1f) ?: 1f

            val barCount = dataPoints.size
            val barSpacePx = 14.dp.toPx()
            val totalSpaceGap = barSpacePx * (barCount - 1)
            // Example: 280px draw width and 4 bars leave 280 - 3 * 14dp of gaps; at 1px per dp
            // that is 238, or 59.5px per bar.
            val barWidthPx = (drawWidth - totalSpaceGap) / barCount

            dataPoints.forEachIndexed { index, value ->
                val percent = value / maxVal
                val h = drawHeight * percent
                val x = paddingPx + index * (barWidthPx + barSpacePx)
                // Bars grow upward from the baseline at paddingPx + drawHeight, so the top edge is
                // the baseline minus the bar height.
                val y = paddingPx + drawHeight - h

                // Each bar runs from primary at the top to primaryVariant, and the baseline line
                // that follows is drawn over the bar bottoms.
                drawRoundRect(
                    brush = Brush.verticalGradient(
                        colors = listOf(primary, primaryVariant)
                    ),
                    topLeft = Offset(x, y),
                    size = Size(barWidthPx, h),
                    cornerRadius = CornerRadius(3.dp.toPx(), 3.dp.toPx())
                )
            }

            // Baseline axis
            drawLine(
                color = axisColor,
                start = Offset(paddingPx, paddingPx + drawHeight),
                end = Offset(size.width - paddingPx, paddingPx + drawHeight),
                strokeWidth = 1.5.dp.toPx()
            )
        }

        // Labels row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 6.dp, top = 4.dp, end = 6.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Each label is fixed at 36dp wide, centered and cut to one line, so long labels do
            // not shift the row spacing.
            labelList.forEach { label ->
                Text(
                    text = label,
                    color = textColor,
                    fontSize = 8.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.width(36.dp),
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Each pair is a value and the color of its slice; slices share the ring in proportion to their
 * values.
 */
@Composable
fun ExecutiveDonutChart(
    slices: List<Pair<Float, Color>>,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier.size(110.dp), contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The total is floored at 1, so when values sum below 1 part of the ring stays empty;
            // two slices of 0.25 fill only 180 degrees.
            val total = slices.map { it.first }.sum().coerceAtLeast(1f)
            // -90 degrees is twelve o'clock, so the first slice starts at the top and slices
            // proceed clockwise.
            var currentStartAngle = -90f
            val radius = (size.minDimension / 2f) - 8.dp.toPx()
            val strokeWidth = 12.dp.toPx()
            val center = Offset(size.width / 2f, size.height / 2f)

            slices.forEach { slice ->
                val sweep = (slice.first / total) * 360f
                drawArc(
                    color = slice.second,
                    startAngle = currentStartAngle,
                    sweepAngle = sweep,
                    useCenter = false,
                    topLeft = Offset(center.x - radius, center.y - radius),
                    size = Size(radius * 2, radius * 2),
                    style = Stroke(width = strokeWidth)
                )
                // The running angle makes each slice start where the previous one ended.
                currentStartAngle += sweep
            }
        }
    }
}
