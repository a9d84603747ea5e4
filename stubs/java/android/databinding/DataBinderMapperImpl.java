// Stand-in for the data binding compiler's generated app mapper (android.databinding): DataBindingUtil creates
// it; the app module's mapper brings in the others through collectDependencies().
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.peltevo.carpooltaxi.driver.DataBinderMapperImpl());
    }
}
