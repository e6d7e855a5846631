package support

/** A file waiting for upload (5: a photo just taken) is the uploader's UploadFile under this name. */
typealias UploadItem = app.navigation.UploadFile
