-- The address database that the build turns into assets/db_pc.db (sqlite3 db_pc.db < db_pc.sql).
-- WelcomeActivity reads provinces(_id, name) and, for each, citys(city_num, name) where
-- province_id is the province's _id less one.
CREATE TABLE provinces (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE citys (_id INTEGER PRIMARY KEY, city_num INTEGER, name TEXT, province_id INTEGER);
INSERT INTO provinces (_id, name) VALUES
  (1, '北京'), (2, '上海'), (3, '广东'), (4, '浙江'), (5, '江苏'), (6, '四川');
INSERT INTO citys (city_num, name, province_id) VALUES
  (101010100, '北京', 0),
  (101020100, '上海', 1),
  (101280101, '广州', 2), (101280601, '深圳', 2), (101280800, '佛山', 2), (101281601, '东莞', 2),
  (101210101, '杭州', 3), (101210401, '宁波', 3), (101210701, '温州', 3),
  (101190101, '南京', 4), (101190401, '苏州', 4), (101190201, '无锡', 4),
  (101270101, '成都', 5), (101270401, '绵阳', 5);
