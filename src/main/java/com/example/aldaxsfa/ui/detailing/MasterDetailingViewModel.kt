/*
 * Keeps a list of detailing records in state for the UI, along with a loading flag and the last
 * error message. Creation loads the records saved in the local database. Syncing fetches them from
 * the API and resolves each slide image URL against a host saved in shared preferences. It then
 * downloads each slide into internal storage, saves the resulting entities and publishes them in
 * place of the list.
 */
package com.example.aldaxsfa.ui.detailing

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.aldaxsfa.data.local.dao.DetailingDao
import com.example.aldaxsfa.data.local.entity.DetailingEntity
import com.example.aldaxsfa.data.remote.SfaApiService
import com.example.aldaxsfa.data.repository.UserRepository
import com.example.aldaxsfa.utils.FileDownloader
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Context is needed both to read the stored host and to locate filesDir for downloaded slides.
 */
class MasterDetailingViewModel(
    private val context: Context,
    private val detailingDao: DetailingDao,
    private val apiService: SfaApiService,
    private val userRepository: UserRepository
) : ViewModel() {

    private val _detailings = MutableStateFlow<List<DetailingEntity>>(emptyList())
    val detailings: StateFlow<List<DetailingEntity>> = _detailings.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Holds the most recent failure text from either load or sync; nothing in this class resets it
     * to null.
     */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    init {
        // Publishes locally stored data right away, before any network sync runs.
        loadDetailings()
    }

    /**
     * Replaces the whole published list with every row the DAO returns, so a later call discards
     * what was shown before.
     */
    fun loadDetailings() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val localDetailings = detailingDao.getAllDetailings()
                _detailings.value = localDetailings
            } catch (e: Exception) {
                _error.value = "Failed to load detailings: ${e.message}"
            } finally {
                // Runs on success and on failure alike, so the loading flag never stays stuck at
                // true.
                _isLoading.value = false
            }
        }
    }

    fun syncDetailings() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // A missing token becomes an empty string, so the header is sent as the bare
                // "Bearer " prefix.
                val token = userRepository.getAuthToken() ?: ""
                val response = apiService.fetchDetailing("Bearer $token")

                // A successful status with no body is treated the same as a failed response.
                if (response.isSuccessful && response.body() != null) {
                    val remoteDetailings = response.body()!!
                    val gson = Gson()
                    val entities = remoteDetailings.map { dto ->
                        // Konstruksi Base URL untuk VPS
                        val baseUrl = context.getSharedPreferences("sfa_prefs", Context.MODE_PRIVATE).getString("vps_host", "")?.removeSuffix("/") ?: ""
                        
                        // When a record has no pages, localPages is null and Gson writes it as the
                        // JSON text null.
                        val localPages = dto.pages?.map { page ->
                            val fullImageUrl = if (page.image_url.startsWith("http")) {
                                // Absolute URLs are kept unchanged; otherwise host H and path
                                // img/a.png become H/img/a.png, with no doubled slash.
                                page.image_url
                            } else if (page.image_url.startsWith("/")) {
                                "$baseUrl${page.image_url}"
                            } else {
                                "$baseUrl/${page.image_url}"
                            }

                            val slidesDir = File(context.filesDir, "detailing_slides")
                            // The name combines detailing id, page id and page number, so every
                            // re-sync targets the same file.
                            val fileName = "slide_${dto.id}_${page.id}_${page.page_number}.png"
                            val destFile = File(slidesDir, fileName)

                            // When the download succeeds, the page points to a file URI; otherwise
                            // it keeps the resolved remote URL.
                            val downloaded = FileDownloader.downloadFile(fullImageUrl, destFile)
                            if (downloaded) {
                                page.copy(image_url = "file://${destFile.absolutePath}")
                            } else {
                                page.copy(image_url = fullImageUrl)
                            }
                        }

                        DetailingEntity(
                            id = dto.id,
                            detailingName = dto.detailing_name,
                            description = dto.description,
                            status = dto.status,
                            synced = true,
                            pagesJson = gson.toJson(localPages)
                        )
                    }
                    detailingDao.insertDetailings(entities)
                    // Publishes the entities built in memory rather than reading them back from
                    // the DAO.
                    _detailings.value = entities
                } else {
                    _error.value = "Failed to sync detailings"
                }
            } catch (e: Exception) {
                _error.value = "Sync error: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }
}
