package app.glide.file;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.File;

/**
 * Decodes a File into itself: width, height and options are ignored.
 */
public class FileLoaderFactory implements ResourceDecoder<File, File> {

  @Override
  public Resource<File> decode(@NonNull File model, int width, int height, @NonNull Options options) {
    return new FileResource(model) ;
  }

  @Override
  public boolean handles(@NonNull File file, @NonNull Options options) {
    // Accepts every File, so this decoder never declines a source.
    return true;
  }
}
