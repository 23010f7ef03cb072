package com.drarenor.app.container;

/**
 * 服务仓库 (DWAbstractServiceRepository 须由直接子类指定标头型态)
 */
public class DWDefaultServiceRepository extends DWAbstractServiceRepository<DWHeader> {
}
