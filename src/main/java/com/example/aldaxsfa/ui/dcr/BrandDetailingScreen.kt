/*
 * Shows the slides of the chosen brands full-screen and counts how many seconds each brand stays
 * on screen. The comma-separated id string is parsed into ids, and those ids select detailings
 * from the local database. Each selected detailing becomes one or more slides in a state list,
 * which drives both the pager and the page counter. A once-per-second loop reads the visible page
 * and adds a second to that slide's brand. Closing writes the parsed ids and the summed seconds
 * into the view model, then calls the finish callback.
 */
package com.example.aldaxsfa.ui.dcr

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.example.aldaxsfa.data.local.SfaDatabase
import com.example.aldaxsfa.ui.detailing.pages
import kotlinx.coroutines.delay

/**
 * Full-screen brand detailing presentation.
 * Pages through the slides of the selected brands with a HorizontalPager and
 * counts the seconds spent on each brand.
 */
@Composable
fun BrandDetailingScreen(
    brandIds: String,
    viewModel: DcrViewModel,
    onFinishDetailing: () -> Unit
) {
    val context = LocalContext.current.applicationContext

    val brandIdList = remember(brandIds) {
        // Blank and non-numeric entries are dropped and duplicates are kept, so "3, 7,x,,9" gives
        // [3, 7, 9]. Keying remember on brandIds means the string is parsed again only when it
        // changes.
        brandIds.split(",").mapNotNull { it.trim().toIntOrNull() }
    }

    // The list stays empty until the load below finishes, and the UI treats an empty list as still
    // loading.
    var slides by remember { mutableStateOf<List<SlideInfo>>(emptyList()) }

    // Load the slides of the selected brands from the local database
    LaunchedEffect(brandIdList) {
        val db = SfaDatabase.getInstance(context)
        val all = db.detailingDao().getAllDetailings()
        // Every detailing is fetched and then filtered in memory. Slide order therefore follows
        // the order the DAO returns, not the order of brandIds.
        val filtered = all.filter { it.id in brandIdList }

        val loadedSlides = mutableListOf<SlideInfo>()

        filtered.forEach { entity ->
            val dtoPages = entity.pages()

            // A brand with pages gets one slide per page; a brand without pages gets exactly one
            // slide.
            if (dtoPages.isNotEmpty()) {
                dtoPages.forEach { page ->
                    loadedSlides.add(SlideInfo(entity.id, "${entity.detailingName} - Page ${page.page_number}", page.image_url))
                }
            } else {
                // With no pages, the slide image comes from the description, or from a fixed
                // fallback image when the description is null.
                loadedSlides.add(SlideInfo(entity.id, entity.detailingName, entity.description ?: "https://images.unsplash.com/photo-1584308666744-24d5c474f2ae?w=800"))
            }
        }
        // The whole list is assigned in one step, so the pager and the timer never see a
        // half-built list.
        slides = loadedSlides
    }

    // The count lambda reads slides, so the page count is 0 while loading and follows the list
    // when it is replaced.
    val pagerState = rememberPagerState(
        pageCount = { slides.size }
    )

    // Seconds spent per brand
    val slideDurations = remember { mutableStateMapOf<Int, Long>() }
    var currentStartTime by remember { mutableStateOf(System.currentTimeMillis()) }

    // Reset timing watch when page changes
    LaunchedEffect(pagerState.currentPage) {
        currentStartTime = System.currentTimeMillis()
    }

    // Tick counter incremented every second
    var ticks by remember { mutableStateOf(0) }

    // Every second, add one second to the brand of the visible slide
    LaunchedEffect(Unit) {
        // The loop runs until the screen leaves composition, which cancels the effect.
        while (true) {
            delay(1000L)
            ticks++
            val currentBrandId = slides.getOrNull(pagerState.currentPage)?.brandId
            if (currentBrandId != null) {
                // Seconds add up across visits. For example, 5 s on brand 3, then 4 s on brand 7,
                // then 2 s back on 3 gives {3: 7, 7: 4}.
                slideDurations[currentBrandId] = (slideDurations[currentBrandId] ?: 0L) + 1L
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        // The spinner also stays if none of the ids match a stored detailing, because slides then
        // stays empty.
        if (slides.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = Color.White)
            }
        } else {
            // Full-screen swipeable slides
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { page ->
                val slide = slides[page]
                // ContentScale.Fit keeps the whole slide visible and letterboxes it on the black
                // background.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    AsyncImage(
                        model = slide.imageUrl,
                        contentDescription = slide.name,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }

        // Finish detailing button
        IconButton(
            onClick = {
                viewModel.detailedBrands.value = brandIdList
                // Sum elapsed seconds across brands
                val totalDur = slideDurations.values.sum().toInt()
                viewModel.detailingDuration.value = totalDur
                
                onFinishDetailing()
            },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(24.dp)
                .background(Color.Black.copy(alpha = 0.6f), MaterialTheme.shapes.small)
        ) {
            // On click, the button stores every parsed id, even ids without a stored detailing.
            // With the example above it stores 11 seconds before calling onFinishDetailing.
            Icon(Icons.Default.Close, contentDescription = "Close Presentation", tint = Color.White)
        }

        // Page index representation
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(24.dp)
                .background(Color.Black.copy(alpha = 0.6f), MaterialTheme.shapes.small)
                .padding(horizontal = 12.dp, vertical = 6.dp)
        ) {
            // Position is 1-based and counts the slides of all brands together, not per brand.
            Text(
                text = "${pagerState.currentPage + 1} / ${slides.size}",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
