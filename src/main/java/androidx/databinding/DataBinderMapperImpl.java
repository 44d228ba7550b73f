package androidx.databinding;

/**
 * What the data binding build step generates for the app: the mapper DataBindingUtil loads, made of
 * the app's mapper and the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.sytavel.obmeza.DataBinderMapperImpl());
  }
}
