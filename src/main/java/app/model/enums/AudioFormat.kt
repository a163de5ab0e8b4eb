package app.model.enums

/** The audio files a post can carry, by file extension. */
enum class AudioFormat(val extension: String) {
    MP3("mp3"),
    AAC("aac"),
    M4A("m4a"),
    GP("3gp"),
    WAV("wav"),
    M4R("m4r")
}
