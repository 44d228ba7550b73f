/*
 * Turns a table of PatSizeProp rows into a key column and a flattened property grid. In each row,
 * the cell whose key is "size" (ignoring case) is the row key. setFrontendDataList runs the steps
 * in order. checkDataValid fills frontendPropKeySet from the first row's non-size cells.
 * dataInitial drops rows without a size cell and copies each row's size option_value_id onto its
 * other cells. getKeyColumn and getPropList then build the two lists. getPropList reads
 * frontendPropKeySet, so the check must run first. Both builders change the shared PatSizeProp
 * objects in place, setting frontRowIndex and frontendSelected.
 */
package com.sytavel.obmeza.bean

import com.sytavel.obmeza.R

class StandardSize {
    var standard_size : List<List<PatSizeProp?>?>? = null
    var frontendPropKeySet = LinkedHashSet<PatSizeProp?>()
    var frontendKeyColumnList : ArrayList<PatSizeProp?>? = null
    var frontendPropGridList : ArrayList<PatSizeProp?>? = null
    var product_icon : String? = null

    /**
     * The list starts with a header cell built from R.string.size and -1, followed by each row's
     * size cell in row order. Rows without a size cell add nothing but still advance
     * frontRowIndex, so the index always matches the row's position in standard_size. A null row
     * throws through !!.
     */
    fun getKeyColumn(targetOptionValueId : Int) : ArrayList<PatSizeProp?>{
        val ret = ArrayList<PatSizeProp?>()
        ret.add(PatSizeProp(R.string.size, -1))
        standard_size?.forEachIndexed { frontRowIndex, list ->
            val size = getRowKey(list!!)
            if (size != null){
                size.frontRowIndex = frontRowIndex
                size.frontendSelected = size.option_value_id == targetOptionValueId
                ret.add(size)
            }
        }
        return ret
    }

    /**
     * The output is column-major: for each non-size column, a header cell carrying the key text,
     * then one cell per row. For example, three rows of [size, waist, hip] give colLen = 2 and
     * eight entries: the waist header, three waist cells, the hip header, then three hip cells. A
     * row without the key adds null.
     */
    fun getPropList(targetOptionValueId : Int): ArrayList<PatSizeProp?>{
        val ret = ArrayList<PatSizeProp?>()
        //获取第一行,查看除开 size 还有多少列
        val firstRowWithoutSize = standard_size?.getOrNull(0)
        if (firstRowWithoutSize != null && !firstRowWithoutSize.isNullOrEmpty()) {
            //需要便利的列数 = 一共的列数 - 第一列是 标签的情况,所以减去1
            val colLen = firstRowWithoutSize.size - 1
            //遍历指定列
            var currPropKey = frontendPropKeySet.elementAtOrNull(0)
            for (i in 0 until colLen) {
                //把这个key放进去
                ret.add(PatSizeProp(currPropKey?.key ?: "", -1))
                //对 standard_size 根据 prop key 对每一行查询,规格值并保存
                standard_size?.forEachIndexed{frontRowIndex, list ->
                    val propKeyValue = list?.firstOrNull { e: PatSizeProp? ->
                        currPropKey?.key?.equals(e?.key, ignoreCase = false) ?: false
                    }
                    propKeyValue?.frontRowIndex = frontRowIndex
                    // the comparison result is stored
                    propKeyValue?.frontendSelected = (propKeyValue?.option_value_id == targetOptionValueId)
                    ret.add(propKeyValue)
                }
                //切换到下一个 prop key
                currPropKey = frontendPropKeySet.elementAtOrNull(i + 1)
            }
        }
        return ret
    }

    /**
     * Both builders receive 0 as the target, so a cell is marked selected only when its
     * option_value_id is 0.
     */
    fun setFrontendDataList() {
        checkDataValid()
        dataInitial()
        frontendKeyColumnList = getKeyColumn(0)
        frontendPropGridList = getPropList(0)
    }

    private fun dataInitial(){
        standard_size = standard_size?.toMutableList()
        //去除没有 key = size 的行
        standard_size = standard_size?.takeIf { it != null }
            ?.fold(ArrayList<List<PatSizeProp?>?>()) { t: ArrayList<List<PatSizeProp?>?>, it: List<PatSizeProp?>? ->
                val rowKey = getRowKey(it!!)
                if (rowKey != null) {
                    //找到了 key, 保存进去
                    t.add(it)
                }
                t
            }
        standard_size?.forEach { it: List<PatSizeProp?>? ->
            val rowKey = getRowKey(it!!)
            //分配 option_value_id 给其他属性
            getRowWithoutKey(it).forEach {
                // Because every cell now carries its row's size id, getPropList can mark a cell
                // selected by comparing that one cell with the target id.
                it?.option_value_id = rowKey?.option_value_id
            }
        }
    }

    /**
     * 获取第一行的特殊 Key, 其他 key 会基于 size 列 进行来衍生
     */
    private fun getRowKey(row : List<PatSizeProp?>) : PatSizeProp?{
        return row.firstOrNull { it: PatSizeProp? -> KEY_NAME.equals(it?.key, ignoreCase = true) }
    }

    /**
     * 获取去除后的 Key, 其他 key 会基于 size 列 进行来衍生
     */
    private fun getRowWithoutKey(row : List<PatSizeProp?>) : List<PatSizeProp?>{
        return row.filter { !KEY_NAME.equals(it?.key, ignoreCase = true) }
    }

    private fun propKeyExists(propKey : String) : Boolean{
        // Compares the exact key strings, while getRowKey ignores case.
        return frontendPropKeySet.any { propKey == it?.key }
    }

    /**
     * 检查数据是否正确
     */
    fun checkDataValid() : Boolean{
        var rowSize: Int? = null
        standard_size?.forEachIndexed { index, list ->
            //规则 1. 每一行的键必须存在
            list ?: return false
            val rowKey = getRowKey(list)
            //规则 1. 每一行的形状必须一致
            if (rowSize == null) {
                rowSize = list.size
            } else if (rowSize != list.size) {
                return false
            }
            //规则 1. 每一行的键和值必须是第一行存在
            val rowWithoutKey = getRowWithoutKey(list)
            if (index == 0 ){
                frontendPropKeySet.clear()
                //收集 Key
                rowWithoutKey.forEach {
                    it?.key ?: return false
                    // add returns false when an equal element is already present, which ends the
                    // whole check with false.
                    frontendPropKeySet.add(it) || return false
                }
            }else{
                rowWithoutKey.forEach {
                    val propKey = it?.key ?: return false
                    if (!propKeyExists(propKey)){
                        return false
                    }
                }
            }
        }
        return true
    }

    companion object{
        /**用于存储 KEY 的字段名*/
        private const val KEY_NAME = "size"
    }
}
