package app.glide.file;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

/**
 * Wraps a File so it can be returned as a decoded resource.
 */
public class FileResource extends SimpleResource<File> {

  public FileResource(File file) {
    // SimpleResource hands back this same File from get().
    super(file);
  }
}
