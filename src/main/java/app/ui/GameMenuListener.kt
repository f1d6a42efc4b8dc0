/*
 * Handles the three actions of a game's popup menu in the library: an info dialog, a home-screen
 * shortcut and deletion of the game file. The listener holds the activity and one game entry, and
 * each click branches on the item id, reading directories and helpers from the activity. The info
 * branch gathers cache sizes, snapshot count and file date into one text dialog. The shortcut
 * branch checks for an existing pin before requesting a new one. The delete branch acts only after
 * the user confirms, then refreshes the library whether deletion succeeded or failed.
 */
package app.ui

import Ali.Xanite.GameLibraryActivity
import Ali.Xanite.R
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.view.MenuItem
import android.widget.PopupMenu
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * One listener is bound to a single entry, so every action below works on that game only.
 */
class GameMenuListener(@JvmField val activity: GameLibraryActivity, @JvmField val entry: GameEntry) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val title = entry.title
        // Returns true for the three handled ids and false for any other item, leaving it
        // unhandled.
        return when (item.itemId) {
            R.id.action_info -> {
                val relPath = entry.relativePath
                // The same id names the shader, save and memory entries and the snapshot
                // subfolder, so all four lookups share one key.
                val id = GameLibraryActivity.toGameId(title)
                
                val sFile = java.io.File(activity.shaderDir, id)
                val saveFile = java.io.File(activity.saveDir, id)
                val memFile = java.io.File(activity.memoryDir, id)
                val snapshotDir = java.io.File(activity.appBaseDir, "Xanite/snapshots/$id")
                
                // Each status is "None" when the path is missing, otherwise the total from
                // calculateSize in formatted form.
                val sStatus = if (sFile.exists()) GameLibraryActivity.formatSize(GameLibraryActivity.calculateSize(sFile)) else "None"
                val saveStatus = if (saveFile.exists()) GameLibraryActivity.formatSize(GameLibraryActivity.calculateSize(saveFile)) else "None"
                val memStatus = if (memFile.exists()) GameLibraryActivity.formatSize(GameLibraryActivity.calculateSize(memFile)) else "None"
                
                var snapshotCount = 0
                if (snapshotDir.exists()) {
                    // Only files accepted by StateFileFilter are counted; listFiles returns null
                    // on an I/O error, which falls back to zero.
                    val all = snapshotDir.listFiles(StateFileFilter())
                    snapshotCount = all?.size ?: 0
                }
                
                // A game counts as played if any one cache entry exists or at least one snapshot
                // was found.
                val isPlayed = sFile.exists() || saveFile.exists() || memFile.exists() || snapshotCount > 0
                val gameStatus = if (isPlayed) "Played" else "Not Played"
                
                val lastModified = try {
                    val uri = activity.resolveFilePath(entry.uri)
                    // A null resolved path becomes an empty File that does not exist, giving
                    // "Unknown"; any thrown exception gives "Unknown" too.
                    val realFile = java.io.File(uri ?: "")
                    if (realFile.exists()) {
                        // The US locale keeps the digits ASCII whatever the device language is.
                        java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(java.util.Date(realFile.lastModified()))
                    } else "Unknown"
                } catch (e: Exception) { "Unknown" }
                
                // Size comes from the byte count stored on the entry, not from re-reading the
                // file.
                val size = GameLibraryActivity.formatSize(entry.sizeBytes)
                
                // Version string derived from the ID hash
                val hash = id.hashCode()
                val major = 1
                // Masking with 0xFF keeps each byte in 0..255 even for a negative hash; for hash
                // 0x1234 the low byte 52 gives minor 2 and the next byte 18 gives patch 8, so the
                // version is "1.2.8".
                val minor = (hash and 0xFF) % 10
                val patch = ((hash shr 8) and 0xFF) % 10
                val version = "$major.$minor.$patch"

                // In the format check ".xiso.iso" must be tested before ".iso", since such names
                // also end in ".iso" and would otherwise show as plain ISO.
                val msg = """
                    ID: $id
                    Version: $version
                    Game Status: $gameStatus
                    Last Modified: $lastModified
                    Snapshots: $snapshotCount
                    
                    Path: $relPath
                    Size: $size
                    Format: ${
                        relPath.lowercase().let { ext ->
                        when {
                            ext.endsWith(".xiso") || ext.endsWith(".xiso.iso") -> "XISO"
                            ext.endsWith(".iso") -> "ISO"
                            ext.endsWith(".cso") -> "CSO (Compressed)"
                            ext.endsWith(".cci") -> "CCI"
                            else -> "Unknown"
                        }
                        }
                    }
                    
                    Cache:
                    • Shader: $sStatus
                    • Save: $saveStatus
                    • Memory: $memStatus
                """.trimIndent()

                // A null button listener means OK only closes the dialog.
                MaterialAlertDialogBuilder(activity)
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton("OK", null)
                    .show()
                true
            }
            R.id.action_add_shortcut -> {
                try {
                    val gameId = GameLibraryActivity.toGameId(title)
                    // The prefixed id is used both to detect an existing pin and as the new
                    // shortcut's id, so the two must match.
                    val shortcutId = "game_$gameId"
                    val mgr = activity.getSystemService(ShortcutManager::class.java)
                    
                    // The duplicate check runs only when pinning is supported; otherwise the code
                    // falls through to the unsupported message below.
                    if (mgr?.isRequestPinShortcutSupported == true) {
                        val existing = mgr.pinnedShortcuts
                        if (existing.any { it.id == shortcutId }) {
                            MaterialAlertDialogBuilder(activity)
                                .setTitle("Shortcut Exists")
                                .setMessage("A shortcut for $title already exists on your home screen.")
                                .setPositiveButton("OK", null)
                                .show()
                            // Returning here leaves onMenuItemClick at once, so no second shortcut
                            // is requested.
                            return true
                        }
                    }

                    val launchIntent = Intent(activity, GameLibraryActivity::class.java).apply {
                        action = Intent.ACTION_VIEW
                        // The game id travels in this extra so the activity can start that game
                        // when opened from the shortcut.
                        putExtra("xanite.app.extra.DIRECT_LAUNCH_GAME_ID", gameId)
                        // NEW_TASK lets the launcher start the activity from outside the app, and
                        // CLEAR_TOP drops any activities above an existing instance.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
                    
                    // The cover bitmap becomes the shortcut icon.
                    val coverBitmap = activity.loadGameBitmap(title)
                    
                    val shortcut = ShortcutInfo.Builder(activity, shortcutId)
                        .setShortLabel(title)
                        .setLongLabel("Play $title")
                        .setIcon(Icon.createWithBitmap(coverBitmap))
                        .setIntent(launchIntent)
                        .build()
                    
                    val shortcutManager = activity.getSystemService(ShortcutManager::class.java)
                    if (shortcutManager?.isRequestPinShortcutSupported == true) {
                        shortcutManager.requestPinShortcut(shortcut, null)
                        // requestPinShortcut only asks the launcher, and with a null callback the
                        // success message shows before and regardless of the user's answer.
                        activity.showMessage("Shortcut added! You can now launch $title directly from your home screen.")
                        android.util.Log.d("GameLibraryActivity", "Shortcut created for: $title with ID: $shortcutId")
                    } else {
                        activity.showMessage("Your device doesn't support adding shortcuts to home screen.")
                    }
                } catch (e: Exception) {
                    // Any failure, including loading the cover, is logged and reported, and the
                    // click still counts as handled.
                    android.util.Log.e("GameLibraryActivity", "Error creating shortcut", e)
                    activity.showMessage("Failed to create shortcut: ${e.message}")
                }
                true
            }
            R.id.action_delete_game -> {
                MaterialAlertDialogBuilder(activity)
                    .setTitle("Delete Game")
                    .setMessage("Are you sure you want to delete $title? This will permanently remove the game file.")
                    .setPositiveButton("Delete") { dialog, _ ->
                        try {
                            val uri = entry.uri
                            // Document URIs must be removed through DocumentsContract; other URIs
                            // go through the content resolver instead.
                            if (android.provider.DocumentsContract.isDocumentUri(activity, uri)) {
                                android.provider.DocumentsContract.deleteDocument(activity.contentResolver, uri)
                            } else {
                                // Non-Document URI (e.g. direct file path URI)
                                activity.contentResolver.delete(uri, null, null)
                            }
                            
                            // After deletion, rebuild the library list
                            activity.refreshLibrary()
                            activity.showMessage("Game deleted successfully.")
                        } catch (e: Exception) {
                            android.util.Log.e("GameLibraryActivity", "Failed to delete game", e)
                            activity.showMessage("Failed to delete game: ${e.message}")
                            
                            // The library is rebuilt on failure as well, so the list reflects
                            // whatever is actually left on disk.
                            activity.refreshLibrary()
                        }
                        // The dialog is dismissed after both the success and the failure path.
                        dialog.dismiss()
                    }
                    .setNegativeButton("Cancel", null)
                    .show()
                true
            }
            else -> false
        }
    }
}
